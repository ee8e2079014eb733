package bcp

/**
 * One discussion card of the Bcp tab: texts, the buttons it offers (action) and stateKey, the
 * joinnum|pubstat pair used to spot changes.
 */
data class BcpCard(
    val title: String,
    val subtitle: String,
    val badge: String?,
    val action: CardAction,
    val secondaryText: String?,
    val canObserve: Boolean,
    val stateKey: String,
)

/** What a card's buttons do. */
sealed class CardAction

/** Not joined yet: join (null when the room is full), observe, decline. */
data class CandidateActions(val joinText: String?, val observeText: String, val declineText: String) : CardAction()

/** Joined while the room is being filled: enter and quit. */
data class JoinedActions(val enterText: String, val quitText: String) : CardAction()

/** The talk has started: one button into the room, with an optional secondary link. */
data class EnterAction(val text: String, val showSecondary: Boolean) : CardAction()

/** Waiting for the room to open. */
data class WaitingAction(val text: String) : CardAction()

/** The group work after the talk has started. */
data class StartedAction(val text: String) : CardAction()

/** Joining is being confirmed; no buttons. */
object ConfirmingAction : CardAction()

/** No buttons. */
object NoAction : CardAction()

