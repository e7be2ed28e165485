package unnamed;

/**
 * End of the clean result list.
 */
public final class FooterCard {
}
