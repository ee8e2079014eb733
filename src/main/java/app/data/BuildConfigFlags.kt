package app.data

/** The build's debug flag (what a generated BuildConfig.DEBUG holds): this build is a release build. */
object BuildConfigFlags {
    const val DEBUG = false
}
