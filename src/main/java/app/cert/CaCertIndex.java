/*
 * Indexes CA certificates by subject name so a certificate's possible issuers are found by its
 * issuer name, then confirmed by signature. The constructor fills certsByIssuer once; lookups,
 * equals and hashCode only read it.
 */
package app.cert;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.tls.TrustRootIndex;

public final class CaCertIndex implements TrustRootIndex {
    /**
     * Certificates sharing a subject share one insertion-ordered set, so lookups try them in the
     * order they were passed in.
     */
    public final LinkedHashMap<X500Principal, Set<X509Certificate>> certsByIssuer;

    public CaCertIndex(X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        int length = caCerts.length;
        int i = 0;
        while (i < length) {
            X509Certificate x509Certificate = caCerts[i];
            i++;
            X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(subjectX500Principal, "caCert.subjectX500Principal");
            // The first certificate for a subject creates its set; a duplicate equal to one
            // already present is dropped by the set.
            Set set = (Set) linkedHashMap.get(subjectX500Principal);
            if (set == null) {
                set = new LinkedHashSet();
                linkedHashMap.put(subjectX500Principal, set);
            }
            set.add(x509Certificate);
        }
        this.certsByIssuer = linkedHashMap;
    }

    // Returns the first indexed CA certificate whose key verifies cert's signature, or null.
    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        Intrinsics.checkNotNullParameter(cert, "cert");
        X500Principal issuerX500Principal = cert.getIssuerX500Principal();
        // An issuer name matching no subject, including every lookup on an empty index, yields
        // null without any signature check.
        Set<X509Certificate> set = this.certsByIssuer.get(issuerX500Principal);
        if (set == null) {
            return null;
        }
        for (X509Certificate x509Certificate : set) {
            try {
                // verify throws on a key mismatch, and catching any exception moves on to the next
                // candidate.
                cert.verify(x509Certificate.getPublicKey());
                return x509Certificate;
            } catch (Exception unused) {
            }
        }
        return null;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Map and set equality ignore insertion order, so indexes built from the same certificates
        // in any order are equal.
        return obj == this || ((obj instanceof CaCertIndex) && Intrinsics.areEqual(((CaCertIndex) obj).certsByIssuer, this.certsByIssuer));
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.certsByIssuer.hashCode();
    }
}
