package app.animation.disappearing

@q.a0_2
interface DualEventListener : EventListener {
    // Events are routed to the second handler
    override fun onEvent(event: Event) {
        onSecond(event)
    }

    /**
     * The default onEvent does not call onFirst; implementers must call it themselves.
     */
    fun onFirst(event: Event)

    fun onSecond(event: Event)
}
