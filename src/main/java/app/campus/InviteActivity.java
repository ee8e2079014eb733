package app.campus;

/** One invitation red-packet activity as the server describes it. */
public final class InviteActivity {
    public final int id;
    public final String title;
    public final int revision;
    public final String description;

    public InviteActivity(int id, String title, int revision, String description) {
        this.id = id;
        this.title = title;
        this.revision = revision;
        this.description = description;
    }
}
