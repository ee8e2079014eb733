/*
 * Keeps the given Transport in a final, publicly readable field.
 */
package app.codec;

public final class TransportHolder {
    public final Transport transport;

    public TransportHolder(Transport transport, ClientConfig slimConfiger) {
        this.transport = transport;
    }
}
