/*
 * An immutable speech item that carries an SSML text, a plain text and a milestone, with
 * value-based equality, hashing and text form.
 */
package speech;

import voice.AnnouncementEvent;

public final class SpeechAnnouncement {
  public final String ssmlAnnouncement;
  public final String announcement;
  public final AnnouncementEvent voiceInstructionMilestone;

  public SpeechAnnouncement(String ssmlAnnouncement, String announcement, AnnouncementEvent voiceInstructionMilestone) {
    this.ssmlAnnouncement = ssmlAnnouncement;
    this.announcement = announcement;
    this.voiceInstructionMilestone = voiceInstructionMilestone;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SpeechAnnouncement) {
      SpeechAnnouncement other = (SpeechAnnouncement) o;
      // Announcement is compared without a null check, so equals and hashCode throw
      // NullPointerException if it is null; the other two fields compare null-safely.
      return (ssmlAnnouncement == null ? other.ssmlAnnouncement == null : ssmlAnnouncement.equals(other.ssmlAnnouncement))
          && announcement.equals(other.announcement)
          && (voiceInstructionMilestone == null
              ? other.voiceInstructionMilestone == null
              : voiceInstructionMilestone.equals(other.voiceInstructionMilestone));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The hash starts from the SSML hash, or 0 if it is null. It then XORs with 1000003,
    // multiplies, XORs in the announcement hash and multiplies again. For example, a null SSML
    // gives (1000003·1000003 ^ announcement.hashCode())·1000003.
    int h = (((ssmlAnnouncement == null ? 0 : ssmlAnnouncement.hashCode()) ^ 1000003) * 1000003
        ^ announcement.hashCode()) * 1000003;
    // The milestone hash, or 0 for null, is XORed in last without another multiplication.
    return (voiceInstructionMilestone == null ? 0 : voiceInstructionMilestone.hashCode()) ^ h;
  }

  @Override
  public final String toString() {
    return "SpeechAnnouncement{ssmlAnnouncement=" + ssmlAnnouncement + ", announcement=" + announcement
        + ", voiceInstructionMilestone=" + voiceInstructionMilestone + "}";
  }
}
