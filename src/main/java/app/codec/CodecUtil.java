/*
 * Wraps one object, target, and implements several callback and stream interfaces by casting
 * target to whatever each method needs. Each instance therefore works only with the methods that
 * match how it was built. The int constructor builds one of three things: a Reed-Solomon decoder
 * built from GenericGF.CODEWORD_FIELD, an empty HashMap, or a provider map read from classpath
 * resources. The ClipData constructor builds a content-info builder, and the Object constructor
 * takes any target. Decoding runs in two layers: decodeBytes selects and widens bytes, then calls
 * decodeRs on the nested instance. The keyset methods share this instance's monitor.
 */
package app.codec;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;

import androidx.activity.result.d_2;
import androidx.viewpager2.widget.ViewPager2;

import accessibility.ViewAction;
import barcode.ChecksumException;
import callback.ReplyCallback;
import compat.ContentInfoHelper;
import app.composer.Dismissible;
import content.ClipDataBuilder;
import content.ContentInfoCompat;
import core.DataReader;
import core.DataReaderException;
import core.KeysetHandle;
import errors.InvalidTypeException;
import app.lanvivik.MessageEventListener;
import app.lanvivik.LanvivikItem;
import pool.ArrayPool;
import proto.KeyData;
import proto.KeyTemplateMessage;
import proto.Keyset;
import proto.KeysetBuilder;
import proto.KeysetKey;
import proto.OutputPrefixType;
import push.ExtensionProvider;
import reedsolomon.GenericGF;
import app.reedsolomon.GenericGFPoly;
import reedsolomon.ReedSolomonException;
import registry.KeyRegistry;
import app.resource.FileEncoder;
import app.resource.Options;
import app.scan.CameraWorker;

import com.google.crypto.tink.shaded.protobuf.v_2;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Every method casts target to a single type, so calling a method that does not match the target's
 * runtime type throws ClassCastException.
 */
public final class CodecUtil implements DataReader, ReplyCallback, ClipDataBuilder, Dismissible, MessageEventListener, ViewAction, FileEncoder {
    /**
     * Assigned exactly once on each constructor path. Its runtime type decides which methods of
     * this instance can be used.
     */
    public final Object target;
    /**
     * Created lazily by getInstance with kind 0, which takes the provider-loading path.
     */
    public static CodecUtil instance;

    /**
     * Synchronized, so concurrent first calls through this method build only one instance; later
     * calls return the cached one.
     */
    public static synchronized CodecUtil getInstance() {
        if (instance == null) {
            instance = new CodecUtil(0);
        }
        return instance;
    }

    /**
     * Builds the lookup key shared by both provider maps. The namespace is appended as a second
     * "<namespace/>" element after what d_2.u returns for the child name, so one element name in
     * two namespaces gives two different keys.
     */
    public static String providerKey(String childName, String namespace) {
        StringBuilder keyBuilder = d_2.u("<", childName, "/>");
        if (childName != null) {
            keyBuilder.append("<");
            keyBuilder.append(namespace);
            keyBuilder.append("/>");
        }
        return keyBuilder.toString();
    }

    /**
     * Returns a value from 1 to Integer.MAX_VALUE, assembled big-endian from four random bytes.
     * Masking the first byte with Byte.MAX_VALUE (0x7F) clears the sign bit. Example: bytes 0xFF,
     * 0x01, 0x02, 0x03 give 0x7F010203.
     */
    public static int randomNonZeroInt() {
        SecureRandom secureRandom = new SecureRandom();
        byte[] bytes = new byte[4];
        int randomValue = 0;
        // Zero is redrawn, so key ids drawn in addNewKey are never 0.
        while (randomValue == 0) {
            secureRandom.nextBytes(bytes);
            randomValue = (bytes[0] & Byte.MAX_VALUE) << 24;
            randomValue |= (bytes[1] & 255) << 16;
            randomValue |= (bytes[2] & 255) << 8;
            randomValue |= bytes[3] & 255;
        }
        return randomValue;
    }

    /**
     * Kind 6 nests a decoder for decodeBytes, kind 8 gives an empty HashMap, and every other value
     * reads provider descriptions into a map that becomes target.
     */
    public CodecUtil(int kind) {
        switch (kind) {
            // This nested instance is what decodeBytes casts target to before calling decodeRs on
            // it.
            case 6:
                target = new CodecUtil(GenericGF.CODEWORD_FIELD);
                return;
            case 8:
                target = new HashMap<>();
                return;
            default:
                break;
        }
        // Any other kind loads the providers; the extension providers become the target.
        final ConcurrentHashMap<String, Object> extensionProviders = new ConcurrentHashMap<>();
        // Assigned before the try block, so target is set even when loading fails partway; the map
        // then keeps whatever entries were added before the failure.
        target = extensionProviders;
        final ConcurrentHashMap<String, Object> iqProviders = new ConcurrentHashMap<>();
        try {
            ClassLoader classLoader = CodecUtil.class.getClassLoader();
            ClassLoader threadContextClassLoader = Thread.currentThread().getContextClassLoader();
            // The class's own loader is searched before the thread context loader, and null
            // loaders are dropped. Because an existing key is never replaced, the first
            // description found for a key wins.
            final ClassLoader[] classLoaders = {classLoader, threadContextClassLoader};
            ArrayList<ClassLoader> classLoaderList = new ArrayList<>();
            for (int i = 0; i < classLoaders.length; i++) {
                ClassLoader loader = classLoaders[i];
                if (loader != null) {
                    classLoaderList.add(loader);
                }
            }
            final ClassLoader[] arrayOfClassLoaders = classLoaderList.toArray(new ClassLoader[classLoaderList.size()]);
            int classLoaderCount = arrayOfClassLoaders.length;
            for (int i = 0; i < classLoaderCount; i++) {

                // A loader may return several URLs for this resource name; each is parsed in turn.
                Enumeration<URL> urlEnumeration = arrayOfClassLoaders[i].getResources("META-INF/smack.providers");
                while (urlEnumeration.hasMoreElements()) {
                    URL url = urlEnumeration.nextElement();
                    InputStream inputStream = null;
                    try {
                        inputStream = url.openStream();
                        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                        XmlPullParser xmlPullParser = factory.newPullParser();
                        xmlPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
                        xmlPullParser.setInput(inputStream, "UTF-8");
                        // Every event up to END_DOCUMENT is visited. Only start tags named
                        // iqProvider or extensionProvider trigger any work.
                        int event = xmlPullParser.getEventType();
                        do {
                            if (event == XmlPullParser.START_TAG) {
                                // What name do we have?
                                String tagName = xmlPullParser.getName();
                                // See if we have a provider
                                // that extends IQProvider.
                                if (tagName.equals("iqProvider")) {
                                    // Each pair of next() calls steps past the whitespace after
                                    // the previous tag onto the next child's start tag, and
                                    // nextText reads that child's text. The description must
                                    // therefore list element name, namespace and class name as
                                    // three child elements, in that order.
                                    xmlPullParser.next();
                                    xmlPullParser.next();
                                    String elementName = xmlPullParser.nextText();
                                    xmlPullParser.next();
                                    xmlPullParser.next();
                                    String namespace = xmlPullParser.nextText();
                                    xmlPullParser.next();
                                    xmlPullParser.next();
                                    String iqProviderName = xmlPullParser.nextText();

                                    String elementKey = providerKey(elementName, namespace);
                                    // A key that is already registered is skipped, which also
                                    // avoids loading its class a second time.
                                    boolean addProvider = !iqProviders.containsKey(elementKey);

                                    if (addProvider) {
                                        try {
                                            // A class name that cannot be found is ignored, so one
                                            // bad entry does not stop the rest of the file.
                                            Class<?> iqProviderClass = Class.forName(iqProviderName);
                                            Object provider;
                                            // IqProvider implementations are instantiated once and
                                            // stored as instances, while IqPacket subclasses are
                                            // stored as Class objects, so readers of the map must
                                            // handle both value types. Any other class is not
                                            // stored.
                                            if (IqProvider.class.isAssignableFrom(iqProviderClass)) {
                                                provider = iqProviderClass.newInstance();
                                                iqProviders.put(elementKey, provider);
                                            } else if (IqPacket.class.isAssignableFrom(iqProviderClass)) {
                                                iqProviders.put(elementKey, iqProviderClass);
                                            }
                                        } catch (ClassNotFoundException ignored) {
                                        }
                                    }
                                } else if (tagName.equals("extensionProvider")) {
                                    xmlPullParser.next();
                                    xmlPullParser.next();
                                    String elementName = xmlPullParser.nextText();
                                    xmlPullParser.next();
                                    xmlPullParser.next();
                                    String namespace = xmlPullParser.nextText();
                                    xmlPullParser.next();
                                    xmlPullParser.next();
                                    String providerName = xmlPullParser.nextText();

                                    String elementKey = providerKey(elementName, namespace);
                                    // Same rule as for IQ providers, but entries go into
                                    // extensionProviders, which is this instance's target.
                                    boolean addProvider = !extensionProviders.containsKey(elementKey);

                                    if (addProvider) {
                                        try {
                                            Class<?> providerClass = Class.forName(providerName);
                                            Object provider;
                                            // ExtensionProvider implementations are stored as
                                            // instances and DelayedRunnable subclasses as Class
                                            // objects; any other class is dropped.
                                            if (ExtensionProvider.class.isAssignableFrom(
                                                    providerClass)) {
                                                provider = providerClass.newInstance();
                                                extensionProviders.put(elementKey, provider);
                                            } else if (DelayedRunnable.class.isAssignableFrom(providerClass)) {
                                                extensionProviders.put(elementKey, providerClass);
                                            }
                                        } catch (ClassNotFoundException ignored) {
                                        }
                                    }
                                }
                            }
                            event = xmlPullParser.next();
                        } while (event != XmlPullParser.END_DOCUMENT);
                    } catch (Throwable throwable) {
                        // Closes the stream and rethrows. An Exception then lands in the outer
                        // catch and ends loading for all remaining URLs and loaders.
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {
                        }
                        throw throwable;
                    }
                    // Normal close after the document ends; failures to close are ignored.
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream inputStream = (InputStream) data;
        ArrayPool byteArrayPool = (ArrayPool) target;
        byte[] buffer = (byte[]) byteArrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            // success is set only after close, so a failure while closing reports false.
            success = true;
        } catch (IOException e) {
            Log.isLoggable("StreamEncoder", 3);
        } finally {
            // Closes again in case the try block exited before its own close; closing a
            // FileOutputStream that is already closed has no further effect.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            // Returned in finally, so the pooled buffer goes back even after an I/O failure; the
            // buffer must not be used after this point.
            byteArrayPool.put(buffer);
        }
        return success;
    }

    @Override
    public void onMessageEvent(LanvivikItem item) {
        LanvivikViewController lanvivikViewController = (LanvivikViewController) target;
        lanvivikViewController.currentValue = item.value;
        lanvivikViewController.pendingState = null;
    }

    @Override
    public boolean onPageSwipe(View view) {
        ViewPager2 viewPager2 = (ViewPager2) view;
        int pageToSwipeTo = viewPager2.getCurrentItem() - 1;
        ViewPager2 viewPager = (ViewPager2) ((CommentPanel) target).pager;
        if (viewPager.r) {
            viewPager.e(pageToSwipeTo, true);
        }
        return true;
    }

    @Override
    public void dismiss() {
        ((MessageReplyPeekViewController) target).setShowing(false);
    }

    @Override
    public ContentInfoCompat build2() {
        return new ContentInfoCompat(new ContentInfoWrapper(((ContentInfo.Builder) target).build()));
    }

    @Override
    public long skip(long n) throws IOException {
        long remain = n;
        if (remain < 0L) {
            return 0L;
        }
        while (remain > 0L) {
            InputStream inputStream = (InputStream) target;
            long skipCount = inputStream.skip(remain);
            if (skipCount > 0L) {
                remain -= skipCount;
            } else if (inputStream.read() == -1) {
                break;
            } else {
                remain--;
            }
        }
        return n - remain;
    }

    @Override
    public short readByte() throws IOException {
        int c = ((InputStream) target).read();
        if (c != -1) {
            return (short) c;
        }
        throw new DataReaderException();
    }

    @Override
    public int readShort() throws IOException {
        // Java evaluates the left operand first, so the first byte read becomes the high byte:
        // bytes 0x12 then 0x34 give 0x1234.
        return readByte() << 8 | readByte();
    }

    @Override
    public void setLinkUri(Uri uri) {
        // Delegates to ContentInfoHelper on the builder held as target, so this works only on
        // instances from the ClipData constructor; setFlags and setExtras follow the same rule.
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) target, uri);
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) target, flags);
    }

    @Override
    public Object throwError() {
        // Always throws InvalidTypeException with the target string as its message; it never
        // returns normally.
        throw new InvalidTypeException((String) target);
    }

    /**
     * Corrects in place one block that starts at start, with data bytes followed by
     * error-correction bytes. Mode 0 uses every byte; mode 1 takes even offsets and mode 2 odd
     * offsets, which halves both lengths. Example: dataBytes 6, numEcBytesInBlock 4 and mode 2 use
     * offsets 1, 3, 5, 7, 9 as five codewords with two error-correction symbols, then write back
     * offsets 1, 3, 5.
     */
    public void decodeBytes(byte[] received,
                            int start,
                            int dataBytes,
                            int numEcBytesInBlock,
                            int mode) throws ChecksumException {
        // Translate data and error bytes to int array
        int totalBytes = dataBytes + numEcBytesInBlock;
        // Mode 0 uses every byte, other modes take every second byte
        int divisor;
        if (mode == 0) {
            divisor = 1;
        } else {
            divisor = 2;
        }
        int[] intData = new int[totalBytes / divisor];
        for (int i = 0; i < totalBytes; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                // Masking with 0xFF turns the signed byte into a value from 0 to 255, so (byte)
                // 0xF0 becomes 240 rather than -16.
                intData[i / divisor] = received[i + start] & 0xFF;
            }
        }

        try {
            ((CodecUtil) target).decodeRs(intData, numEcBytesInBlock / divisor);
        } catch (ReedSolomonException ignored) {
            // Any decoding failure reaches callers as the shared ChecksumException, and the detail
            // message is dropped.
            throw ChecksumException.getInstance();
        }

        // Copy back into array of bytes -- only need to worry about the bytes that were data
        // We don't care about errors in the error-correction codewords
        for (int i = 0; i < dataBytes; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                received[i + start] = (byte) intData[i / divisor];
            }
        }
    }

    /**
     * Corrects received in place by Reed-Solomon decoding over the GenericGF target. It computes
     * syndromes, runs the extended Euclidean algorithm to get the locator and evaluator
     * polynomials, then finds error locations and magnitudes. An uncorrectable pattern, or
     * polynomials that disagree, raises ReedSolomonException.
     */
    public void decodeRs(int[] received, int numECBytes)
            throws ReedSolomonException {
        int[] newReceived = received;
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        int receivedLen = received.length;
        // Leading zero coefficients are removed only for evaluation, and an all-zero input becomes
        // {0}. Positions in the final loop are still counted from the end of the original
        // received, so stripping does not shift them. Example: {0, 0, 5, 7} is evaluated as {5,
        // 7}.
        if (receivedLen > 1 && received[0] == 0) {
            int i = 1;
            while (i < receivedLen && received[i] == 0) {
                i++;
            }
            if (i == receivedLen) {
                newReceived = new int[]{0};
            } else {
                newReceived = new int[receivedLen - i];
                System.arraycopy(received, i, newReceived, 0, newReceived.length);
            }
        }

        GenericGF field = (GenericGF) target;
        int[] syndromeCoefficients =
                new int[numECBytes];
        boolean noError = true;
        for (int i = 0; i < numECBytes; i++) {
            int eval;
            // Each syndrome is the received polynomial evaluated at the field element
            // expTable[generatorBase + i]. A point of 0 gives just the last coefficient, and a
            // point of 1 gives the XOR of all coefficients.
            int exp = field.expTable[field.generatorBase + i];
            if (exp == 0) {
                eval = newReceived[newReceived.length - 1];
            } else if (exp == 1) {
                // Compute the sum in a simple loop.
                eval = 0;
                for (int coefficient : newReceived) {
                    eval ^= coefficient;
                }
            } else {
                eval = newReceived[0];
                for (int j = 1; j < newReceived.length; j++) {
                    // Horner's rule, where addition in the field is XOR: for {5, 7} at point a the
                    // result is multiply(a, 5) ^ 7.
                    eval = field.multiply(exp, eval) ^ newReceived[j];
                }
            }
            // Stored from the end, so the syndrome for i = 0 sits at the last index of the
            // coefficient array.
            syndromeCoefficients[numECBytes - 1 - i] = eval;
            if (eval != 0) {
                noError = false;
            }
        }
        // All syndromes being zero means received is already a valid codeword, so nothing is
        // changed.
        if (noError) {
            return;
        }
        // Syndrome
        GenericGFPoly syndrome = new GenericGFPoly(field, syndromeCoefficients);

        // The Euclidean algorithm starts from x^numECBytes and the syndrome polynomial, with the
        // larger degree first.
        GenericGFPoly rLast = field.buildMonomial(numECBytes, 1);
        GenericGFPoly r = syndrome;
        // Assume rLast's degree is >= r's
        if (rLast.degree() < r.degree()) {
            GenericGFPoly temp = rLast;
            rLast = r;
            r = temp;
        }
        GenericGFPoly tLast = field.zero;
        GenericGFPoly t = field.one;

        // Run Euclidean algorithm until r's degree is less than numECBytes/2
        while (r.degree() >= numECBytes / 2) {
            GenericGFPoly rLastLast = rLast;
            GenericGFPoly tLastLast = tLast;
            rLast = r;
            tLast = t;

            // Divide rLastLast by rLast, with quotient in q and remainder in r
            if (rLast.isZero()) {
                // Oops, Euclidean algorithm already terminated?
                throw new ReedSolomonException("r_{i-1} was zero");
            }
            // Long division: each inner step cancels r's leading term with a scaled, shifted copy
            // of rLast and adds that monomial to q.
            r = rLastLast;
            GenericGFPoly q = field.zero;
            int denominatorLeadingTerm = rLast.coefficient(rLast.degree());
            int dltInverse = field.inverse(denominatorLeadingTerm);
            while (r.degree() >= rLast.degree() && !r.isZero()) {
                int degreeDiff = r.degree() - rLast.degree();
                int scale = field.multiply(r.coefficient(r.degree()), dltInverse);
                q = q.addOrSubtract(field.buildMonomial(degreeDiff, scale));
                r = r.addOrSubtract(rLast.multiplyByMonomial(degreeDiff, scale));
            }

            // t tracks the Bezout coefficient. After the loop, t is a multiple of the error
            // locator and r is the same multiple of the error evaluator.
            t = q.multiply(tLast).addOrSubtract(tLastLast);

            if (r.degree() >= rLast.degree()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }
        }

        // Dividing both polynomials by t(0) gives the locator a constant term of 1. A zero
        // constant term cannot be normalized, so it is reported as a decoding failure.
        int sigmaTildeAtZero = t.coefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new ReedSolomonException("sigmaTilde(0) was zero");
        }

        int inverse = field.inverse(sigmaTildeAtZero);
        // Sigma, omega
        GenericGFPoly sigma = t.multiplyScalar(inverse);
        GenericGFPoly omega = r.multiplyScalar(inverse);

        // Error locations, by Chien's search
        int numErrors = sigma.degree();
        int[] errorLocations;
        if (numErrors == 1) { // shortcut
            // With one error the normalized locator is 1 + X·x, so its degree-1 coefficient is the
            // location itself and no search is needed.
            errorLocations = new int[]{sigma.coefficient(1)};
        } else {
            errorLocations = new int[numErrors];
            int e = 0;
            // Tries every nonzero field element, and each root's inverse is an error location.
            // Fewer roots than the degree means the locator does not split, and the block cannot
            // be corrected.
            for (int i = 1; i < field.size && e < numErrors; i++) {
                if (sigma.evaluateAt(i) == 0) {
                    errorLocations[e] = field.inverse(i);
                    e++;
                }
            }
            if (e != numErrors) {
                throw new ReedSolomonException("Error locator degree does not match number of roots");
            }
        }

        // Error magnitudes, by Forney's formula
        int s = errorLocations.length;
        int[] errorMagnitudes = new int[s];
        for (int i = 0; i < s; i++) {
            int xiInverse = field.inverse(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < s; j++) {
                if (i != j) {
                    int term = field.multiply(errorLocations[j], xiInverse);
                    // Adds 1 in the field by flipping the lowest bit, the same as term ^ 1: 6
                    // becomes 7 and 7 becomes 6. The denominator is the product of (1 + X_j / X_i)
                    // over the other locations.
                    int termPlus1 = (term & 0x1) == 0 ? term | 1 : term & ~1;
                    denominator = field.multiply(denominator, termPlus1);
                }
            }
            errorMagnitudes[i] = field.multiply(omega.evaluateAt(xiInverse),
                    field.inverse(denominator));
            // When generatorBase is not 0, the magnitude needs one more factor of X_i inverse.
            if (field.generatorBase != 0) {
                errorMagnitudes[i] = field.multiply(errorMagnitudes[i], xiInverse);
            }
        }

        for (int i = 0; i < errorLocations.length; i++) {
            int errorLocation = errorLocations[i];
            if (errorLocation == 0) {
                throw new IllegalArgumentException();
            }
            // logTable gives the power of the location, counted from the last coefficient.
            // Example: received.length 10 and a log of 3 give position 6.
            int position = received.length - 1 - field.logTable[errorLocation];
            if (position < 0) {
                throw new ReedSolomonException("Bad error location");
            }
            // Subtraction in the field is XOR, so this removes the error magnitude from that
            // symbol.
            received[position] ^= errorMagnitudes[i];
        }
    }

    /**
     * Builds the keyset from the target KeysetBuilder and rejects it when it holds no keys.
     */
    public synchronized KeysetHandle getKeysetHandle()
            throws GeneralSecurityException {
        KeysetBuilder keysetManager = (KeysetBuilder) target;
        Keyset keyset = (Keyset) keysetManager.a();
        if (keyset.getKeyCount() <= 0) {
            throw new GeneralSecurityException("empty keyset");
        }
        return new KeysetHandle(10, keyset);
    }

    /**
     * Linear scan over the keys currently in keysetManager.b. addNewKey calls this while already
     * holding the same monitor, which Java allows because monitors are reentrant.
     */
    public synchronized boolean hasKeyId(int keyId) {
        KeysetBuilder keysetManager = (KeysetBuilder) target;
        for (KeysetKey key : Collections.unmodifiableList(((Keyset) keysetManager.b).getKeyList())) {
            if (key.getKeyId() == keyId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates an enabled key from the template with a random id that no current key in the keyset
     * uses. The key is returned, and this method does not add it to the keyset.
     */
    public KeysetKey
    addNewKey(KeyTemplateMessage keyTemplate)
            throws GeneralSecurityException {
        synchronized (this) {
            KeyData newKeyData = KeyRegistry.newKeyData(keyTemplate);
            int newKeyId = randomNonZeroInt();
            // A collision redraws the id; ids from randomNonZeroInt are always positive.
            while (hasKeyId(newKeyId)) {
                newKeyId = randomNonZeroInt();
            }
            OutputPrefixType outputPrefixType = keyTemplate.getOutputPrefixType();
            // A template with an unknown prefix type gets OutputPrefixType.TINK instead.
            if (outputPrefixType == OutputPrefixType.UNKNOWN_PREFIX) {
                outputPrefixType = OutputPrefixType.TINK;
            }
            v_2 keyBuilder = KeysetKey.newBuilder();
            keyBuilder.c();
            KeysetKey.setKeyData((KeysetKey) keyBuilder.b, newKeyData);
            keyBuilder.c();
            KeysetKey.setKeyId((KeysetKey) keyBuilder.b, newKeyId);
            keyBuilder.c();
            KeysetKey.setEnabledStatus((KeysetKey) keyBuilder.b);
            keyBuilder.c();
            KeysetKey.setOutputPrefixType((KeysetKey) keyBuilder.b, outputPrefixType);
            return (KeysetKey) keyBuilder.a();
        }
    }

    @Override
    public void setExtras(Bundle extras) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) target, extras);
    }

    public void sendPendingMessage() {
        // Posts the fixed message code to the worker's handler only while running is true. The
        // running check and the send happen under the worker's lock, so a change made under that
        // lock cannot fall between them.
        synchronized (((CameraWorker) target).lock) {
            CameraWorker cameraWorker = (CameraWorker) target;
            if (cameraWorker.running) {
                cameraWorker.handler.obtainMessage(2131297154).sendToTarget();
            }
        }
    }

    /**
     * Wraps any object, and which methods then work depends on its runtime type: for example, an
     * InputStream for skip, readByte and readShort, or a GenericGF for decodeRs.
     */
    public CodecUtil(Object _target) {
        target = _target;
    }

    public CodecUtil(ClipData clip, int source) {
        // target becomes a ContentInfo.Builder for this clip and source, which setLinkUri,
        // setFlags, setExtras and build2 then use.
        target = ContentInfoHelper.createBuilder(clip, source);
    }
}
