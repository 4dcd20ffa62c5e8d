package com.velbevo.tvbox.data.dto

/** 演员分页结果 */
data class PersonPage(
    val items: List<Person> = emptyList(),
    val page: Int = 1,
    val totalPages: Int = 1,
)
