package app.movie.detail

/** Which people the persons browser lists: actors or directors. */
enum class PersonRole { ACTOR, DIRECTOR }
