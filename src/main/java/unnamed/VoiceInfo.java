/*
 * A student's recording shown on a class-voice card: audio address, student name, head image and
 * VIP type (1 = VIP).
 */
package unnamed;

public class VoiceInfo {
    private String audioUrl;
    private String studentName;
    private String headImg;
    private int vipType;

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getVipType() {
        return vipType;
    }
}
