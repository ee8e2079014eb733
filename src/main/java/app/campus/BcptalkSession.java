package app.campus;

/** A talk session handed through a bcptalk result (VideoDiskCache case 0); no caller creates one yet. */
public final class BcptalkSession {
}
