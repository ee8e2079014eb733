/*
 * Writes bytes into the public ByteArrayOutputStream field buffer, and every read fails with
 * ValidationException. An IOException from the stream is wrapped in ValidationException, and any
 * throwable is rethrown through sneakyThrow, so write declares no checked exception.
 */
package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ByteArrayOutputSink extends DataTransport {
    @Override
    public final int read(byte[] bytes, int offset, int length) throws ValidationException {
        throw new ValidationException("Cannot read from null inputStream");
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) {
        try {
            // buffer must be assigned before the first write, because a null buffer makes the call
            // fail without writing anything.
            OutputStream outputstream = this.buffer;
            if (outputstream == null) {
                throw new ValidationException("Cannot write to null outputStream");
            }
            try {
                outputstream.write(bytes, offset, length);
                return;
            } catch (IOException ioexception) {
                throw new ValidationException(ioexception);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public ByteArrayOutputStream buffer;
}
