package model

/** A labelled option shown as a card chip; [PrimaryCardEntry] marks the emphasised one. */
open class CardEntry(val label: String)

class PrimaryCardEntry(label: String) : CardEntry(label)
