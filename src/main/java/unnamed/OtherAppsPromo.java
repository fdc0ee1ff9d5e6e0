package unnamed;

/**
 * The promotion of other apps, which the workout screen only constructs.
 */
public class OtherAppsPromo {
}
