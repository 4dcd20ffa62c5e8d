package app.movie.detail

import com.velbevo.tvbox.data.dto.Person

/** Gọi [onClick] với slug của người được chọn. */
fun slugClick(onClick: (String) -> Unit): (Person) -> Unit = { person -> onClick(person.slug) }
