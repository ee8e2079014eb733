package app.campus;

import app.data.AppUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class MotionPhotoWriter {
    public static final byte[] xmpHeader;
    public static final byte[] xmpExtensionHeader;

    static {
        Charset charset = kotlin.text.Charsets.ISO_8859_1;
        byte[] bytes = "http://ns.adobe.com/xap/1.0/\u0000".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        xmpHeader = bytes;
        byte[] bytes2 = "http://ns.adobe.com/xmp/extension/\u0000".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes2, "getBytes(...)");
        xmpExtensionHeader = bytes2;
    }

    public static byte[] embedVideo(byte[] jpeg, byte[] video) {
        try {
            Intrinsics.checkNotNullParameter(jpeg, "jpeg");
            if (jpeg.length < 4 || (jpeg[0] & 255) != 255 || (jpeg[1] & 255) != 216 || (jpeg[jpeg.length - 2] & 255) != 255 || (jpeg[jpeg.length - 1] & 255) != 217) {
                throw new IOException("实况封面不是完整的JPEG图片");
            }
            if (video.length >= 16 && new String(video, 4, 4, kotlin.text.Charsets.ISO_8859_1).equals("ftyp")) {
                int videoLength = video.length;
                String xmp = "\n        <x:xmpmeta xmlns:x=\"adobe:ns:meta/\">\n          <rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n            <rdf:Description rdf:about=\"\"\n                xmlns:GCamera=\"http://ns.google.com/photos/1.0/camera/\"\n                xmlns:Container=\"http://ns.google.com/photos/1.0/container/\"\n                xmlns:Item=\"http://ns.google.com/photos/1.0/container/item/\"\n                GCamera:MotionPhoto=\"1\" GCamera:MotionPhotoVersion=\"1\"\n                GCamera:MotionPhotoPresentationTimestampUs=\"-1\"\n                GCamera:MicroVideo=\"1\" GCamera:MicroVideoVersion=\"1\"\n                GCamera:MicroVideoOffset=\"" + videoLength + "\" GCamera:MicroVideoPresentationTimestampUs=\"-1\">\n              <Container:Directory>\n                <rdf:Seq>\n                  <rdf:li rdf:parseType=\"Resource\">\n                    <Container:Item Item:Mime=\"image/jpeg\" Item:Semantic=\"Primary\" Item:Length=\"0\"/>\n                  </rdf:li>\n                  <rdf:li rdf:parseType=\"Resource\">\n                    <Container:Item Item:Mime=\"video/mp4\" Item:Semantic=\"MotionPhoto\" Item:Length=\"" + videoLength + "\"/>\n                  </rdf:li>\n                </rdf:Seq>\n              </Container:Directory>\n            </rdf:Description>\n          </rdf:RDF>\n        </x:xmpmeta>\n    ";
                Intrinsics.checkNotNullParameter(xmp, "<this>");
                // Strip the common indent and the blank first and last lines of the XMP packet
                List<String> lines = StringsKt.lines(xmp);
                ArrayList<String> nonBlankLines = new ArrayList<>();
                for (String line : lines) {
                    if (!StringsKt.isBlank(line)) {
                        nonBlankLines.add(line);
                    }
                }
                ArrayList<Integer> indents = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonBlankLines, 10));
                for (String line : nonBlankLines) {
                    int indent = 0;
                    while (indent < line.length() && AppUtils2.isSpaceOrWhitespace(line.charAt(indent))) {
                        indent++;
                    }
                    indents.add(Integer.valueOf(indent));
                }
                Integer num = (Integer) CollectionsKt.minOrNull(indents);
                int minIndent = num == null ? 0 : num.intValue();
                int lastIndex = CollectionsKt.getLastIndex(lines);
                ArrayList<String> keptLines = new ArrayList<>();
                int index = 0;
                for (String line : lines) {
                    if ((index != 0 && index != lastIndex) || !StringsKt.isBlank(line)) {
                        String kept = StringsKt.drop(line, minIndent);
                        if (kept != null) {
                            keptLines.add(kept);
                        }
                    }
                    index++;
                }
                StringBuilder builder = new StringBuilder(xmp.length());
                CollectionsKt.joinTo(keptLines, builder, "\n", "", "", -1, "...", null);
                String xmpString = builder.toString();
                Intrinsics.checkNotNullExpressionValue(xmpString, "toString(...)");
                byte[] xmpBytes = xmpString.getBytes(kotlin.text.Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(xmpBytes, "getBytes(...)");
                byte[] header = xmpHeader;
                Intrinsics.checkNotNullParameter(header, "<this>");
                int headerLength = header.length;
                byte[] app1Payload = Arrays.copyOf(header, headerLength + xmpBytes.length);
                System.arraycopy(xmpBytes, 0, app1Payload, headerLength, xmpBytes.length);
                Intrinsics.checkNotNull(app1Payload);
                ByteArrayOutputStream out = new ByteArrayOutputStream((jpeg.length + video.length + app1Payload.length) + 4);
                out.write(jpeg, 0, 2);
                int offset = 2;
                while (offset + 4 <= jpeg.length) {
                    if ((jpeg[offset] & 255) != 255) {
                        throw new IOException("实况封面格式错误");
                    }
                    int markerPos = offset;
                    while (markerPos < jpeg.length && (jpeg[markerPos] & 255) == 255) {
                        markerPos++;
                    }
                    if (markerPos >= jpeg.length) {
                        break;
                    }
                    int lengthPos = markerPos + 1;
                    int marker = jpeg[markerPos] & 255;
                    if (marker == 1) {
                        out.write(jpeg, offset, lengthPos - offset);
                        offset = lengthPos;
                        continue;
                    }
                    if (marker == 0 || (208 <= marker && marker < 218)) {
                        break;
                    }
                    int payloadStart = markerPos + 3;
                    if (payloadStart > jpeg.length) {
                        break;
                    }
                    int segLen = ((jpeg[lengthPos] & 255) << 8) | (jpeg[markerPos + 2] & 255);
                    int segEnd = lengthPos + segLen;
                    if (segLen < 2 || segEnd > jpeg.length) {
                        throw new IOException("实况封面下载不完整");
                    }
                    if (marker == 218) {
                        // Insert the new APP1 XMP segment right before SOS, then append the video
                        out.write(new byte[]{-1, -31, (byte) ((app1Payload.length + 2) >> 8), (byte) (app1Payload.length + 2)});
                        out.write(app1Payload);
                        out.write(jpeg, offset, jpeg.length - offset);
                        out.write(video);
                        byte[] bArrToByteArray = out.toByteArray();
                        Intrinsics.checkNotNullExpressionValue(bArrToByteArray, "toByteArray(...)");
                        return bArrToByteArray;
                    }
                    // Existing XMP segments are dropped
                    boolean isXmpSegment = false;
                    if (marker == 225) {
                        byte[][] bArrArr = {xmpHeader, xmpExtensionHeader};
                        for (byte[] idBytes : bArrArr) {
                            if (segEnd - payloadStart >= idBytes.length) {
                                boolean matches = true;
                                for (int k = 0; k < idBytes.length; k++) {
                                    if (jpeg[payloadStart + k] != idBytes[k]) {
                                        matches = false;
                                        break;
                                    }
                                }
                                if (matches) {
                                    isXmpSegment = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!isXmpSegment) {
                        out.write(jpeg, offset, segEnd - offset);
                    }
                    offset = segEnd;
                }
                throw new IOException("实况封面格式错误");
            }
            throw new IOException("实况视频下载失败");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
