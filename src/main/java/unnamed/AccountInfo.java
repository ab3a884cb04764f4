/*
 * One saved account of the sign-in screens' account list (SP "account_list", keyed by account):
 * its remembered password and the teacher's profile, stored under the JSON names the screens read
 * back ("password", "teacherUserBean").
 */
package unnamed;

public class AccountInfo {
    private final String password;
    private final UserInfo teacherUserBean;

    public AccountInfo(String password, UserInfo teacherUserBean) {
        this.password = password;
        this.teacherUserBean = teacherUserBean;
    }
}
