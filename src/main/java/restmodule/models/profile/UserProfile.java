/*
 * Read-only result of the /profile request: the name, the avatar address and whether mobile
 * registration is complete. There are only getters, so the values come from decoding the reply.
 */
package restmodule.models.profile;

public class UserProfile {
    private String firstName;
    private String lastName;
    private String avatarUrl;
    private boolean isMobileRegistrationComplete;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean getIsMobileRegistrationComplete() {
        return isMobileRegistrationComplete;
    }
}
