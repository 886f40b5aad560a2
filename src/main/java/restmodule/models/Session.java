package restmodule.models;

/**
 * Login reply. The token becomes the Authorization header in RestManager, and the two ids name the
 * user and the tenant.
 */
public class Session {
    private String token;
    private int id;
    private int tenantId;

    public String getToken() {
        return token;
    }

    public int getId() {
        return id;
    }

    public int getTenantId() {
        return tenantId;
    }
}
