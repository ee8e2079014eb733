/*
 * Bridges an OkHttp download into a coroutine: the response body is streamed into file, checked
 * for size, completeness and an MP4 header, and the continuation is resumed with Unit on success
 * or with the result of c_2.n on a caught failure. The file is deleted when an exception is
 * caught, and also whenever the continuation is no longer active and the call was cancelled. Steps
 * test continuation.isActive(), so a cancelled caller stops the work at the next check.
 */
package app.campus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import kotlin.jvm.internal.Intrinsics;

public final class VideoDownloadCallback implements okhttp3.Callback {
    public final File file;
    public final kotlinx.coroutines.CancellableContinuation continuation;
    /**
     * Upper bound in bytes, enforced against both the declared Content-Length and the bytes
     * actually read.
     */
    public final long maxBytes;

    public VideoDownloadCallback(File file, kotlinx.coroutines.CancellableContinuation continuation, long maxBytes) {
        this.file = file;
        this.continuation = continuation;
        this.maxBytes = maxBytes;
    }

    /**
     * On failure the file is removed first, and the continuation is completed only while
     * continuation.isActive() holds.
     */
    @Override // okhttp3.Callback
    public final void onFailure(okhttp3.Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        this.file.delete();
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(com.bumptech.glide.c_2.n(e));
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        try {
            if (this.continuation.isActive()) {
                try {
                    okhttp3.ResponseBody body = response.body();
                    if (body == null) {
                        throw new IOException("Empty video response");
                    }
                    long maxBytes = this.maxBytes;
                    long contentLength = body.contentLength();
                    // OkHttp reports an unknown length as -1, which never exceeds a non-negative
                    // maxBytes, so bodies without a declared length pass here and are capped in
                    // the loop below.
                    if (!response.isSuccessful() || contentLength > maxBytes) {
                        throw new IOException("实况视频下载失败或超过10MB");
                    }
                    InputStream inputStream = body.byteStream();
                    long total = 0;
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(this.file);
                        try {
                            byte[] buffer = new byte[16384];
                            while (true) {
                                // Tested before every read, so cancellation stops the copy at the
                                // next 16 KiB chunk boundary.
                                if (!this.continuation.isActive()) {
                                    throw new IOException("Cancelled video download");
                                }
                                int read = inputStream.read(buffer);
                                if (read < 0) {
                                    break;
                                }
                                total += (long) read;
                                // The cap is checked before writing the chunk, so an oversized
                                // chunk never reaches the file: with maxBytes 1000 and a first
                                // read of 1200 bytes, total becomes 1200 and the loop throws with
                                // nothing written.
                                if (total > this.maxBytes) {
                                    throw new IOException("实况视频超过10MB");
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                        } catch (Throwable th) {
                            try {
                                // Rethrow pattern: h receives the output stream together with the
                                // failure before the original throwable propagates; on the normal
                                // path it gets null instead.
                                throw th;
                            } catch (Throwable rethrown) {
                                com.bumptech.glide.b_2.h(fileOutputStream, th);
                                throw rethrown;
                            }
                        }
                        com.bumptech.glide.b_2.h(fileOutputStream, null);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable rethrown) {
                            com.bumptech.glide.b_2.h(inputStream, th);
                            throw rethrown;
                        }
                    }
                    com.bumptech.glide.b_2.h(inputStream, null);
                    // Rejects files under 16 bytes and, when the length was declared, any
                    // mismatch: Content-Length 5000 with 4096 bytes read fails, while an
                    // undeclared length of -1 skips the comparison.
                    if (total < 16 || (contentLength >= 0 && contentLength != total)) {
                        throw new IOException("实况视频下载不完整");
                    }
                    // An MP4 file carries the "ftyp" box type at bytes 4..7
                    byte[] header = new byte[8];
                    FileInputStream fileInputStream = new FileInputStream(this.file);
                    try {
                        // A single read must fill all eight bytes; a short read counts as a bad
                        // header.
                        if (fileInputStream.read(header) != 8) {
                            throw new IOException("Invalid video header");
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable rethrown) {
                            com.bumptech.glide.b_2.h(fileInputStream, th);
                            throw rethrown;
                        }
                    }
                    com.bumptech.glide.b_2.h(fileInputStream, null);
                    // ISO_8859_1 maps each byte to exactly one char, so the four bytes compare
                    // directly with the ASCII text.
                    if (!new String(header, 4, 4, kotlin.text.Charsets.ISO_8859_1).equals("ftyp")) {
                        throw new IOException("实况视频格式无效");
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable rethrown) {
                        // Any throwable from the steps above hands the response and the failure to
                        // h before rethrowing to the outer handler.
                        com.bumptech.glide.b_2.h(response, th);
                        throw rethrown;
                    }
                }
                com.bumptech.glide.b_2.h(response, null);
                // Cancellation can arrive during the copy or the checks, so activity is tested
                // again before resuming with Unit.
                if (this.continuation.isActive()) {
                    this.continuation.resumeWith(kotlin.Unit.INSTANCE);
                }
                return;
            }
            // If continuation.isActive() was false on entry, the response is passed to h and the file is
            // never opened.
            com.bumptech.glide.b_2.h(response, null);
        } catch (Exception e) {
            // Only Exceptions reach here, including those rethrown above; an Error would skip this
            // delete and resume and run only the finally block.
            this.file.delete();
            if (this.continuation.isActive()) {
                this.continuation.resumeWith(com.bumptech.glide.c_2.n(e));
            }
        } finally {
            // This also runs after a successful write, so the file is removed whenever
            // the continuation is no longer active and the call was cancelled.
            if (!this.continuation.isActive() && call.isCanceled()) {
                this.file.delete();
            }
        }
    }
}
