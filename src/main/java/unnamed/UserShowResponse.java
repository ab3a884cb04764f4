/*
 * The teacher's profile (api/teacher/user/show, decrypted); cached as JSON in SP
 * user/user_show_info.
 */
package unnamed;

/**
 * Unlike UserInfo, the id here is kept as a String, exactly as the JSON gives it.
 */
public class UserShowResponse {
    private String id;
    private String realName;
    private String headImg;
    private int redoHidden;
    private SchoolInfo schoolInfo;
    private WxInfo wxInfo;
    private ShowInfo showInfo;

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getRedoHidden() {
        return redoHidden;
    }

    public SchoolInfo getSchoolInfo() {
        return schoolInfo;
    }

    public WxInfo getWxInfo() {
        return wxInfo;
    }

    public ShowInfo getShowInfo() {
        return showInfo;
    }

    /**
     * showInfo() and getShowInfo() return the same object, so values changed through ShowInfo's
     * setters are seen through either accessor.
     */
    public ShowInfo showInfo() {
        return showInfo;
    }

    /**
     * The province, city and district are nested objects. Any of them is null when its key is
     * absent, so reading a name needs a null check on the Place first.
     */
    public static class SchoolInfo {
        private Place province;
        private Place city;
        private Place district;
        private String school;

        public Place getProvince() {
            return province;
        }

        public Place getCity() {
            return city;
        }

        public Place getDistrict() {
            return district;
        }

        public String getSchool() {
            return school;
        }
    }

    public static class Place {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class WxInfo {
        private boolean bound;
        private String nickname;

        public boolean isBound() {
            return bound;
        }

        public String getNickname() {
            return nickname;
        }
    }

    /**
     * These fields are read from JSON, and the setters let callers overwrite four of them
     * afterwards.
     */
    public static class ShowInfo {
        private boolean show;
        private boolean bound;
        private String kaofuId;
        private int tszxId;
        private String reportUrl;

        /**
         * This reads the JSON "show" flag under a different accessor name.
         */
        public boolean isVisible() {
            return show;
        }

        public void setBound(boolean bound) {
            this.bound = bound;
        }

        public void setKaofuId(String kaofuId) {
            this.kaofuId = kaofuId;
        }

        public void setTszxId(int tszxId) {
            this.tszxId = tszxId;
        }

        public void setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
        }

        /**
         * A web link needs both bound and a non-empty reportUrl. For example, bound=true with
         * reportUrl "" gives false, and bound=false with any URL also gives false.
         */
        public boolean isWebLink() {
            return bound && reportUrl != null && !reportUrl.isEmpty();
        }

        /**
         * This returns reportUrl unchecked, possibly null or empty, so callers use isWebLink
         * first.
         */
        public String url() {
            return reportUrl;
        }
    }
}
