package app.state;

/**
 * Whether a screen wants the back gesture held back right now (see app.bcp.BackCallbackGate).
 */
public class BackHandlingState {
    public boolean enabled;
}
