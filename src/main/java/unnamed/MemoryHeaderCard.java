package unnamed;

/**
 * Head of the clean result list: the memory freed, in bytes.
 */
public final class MemoryHeaderCard {
    public long freedMemory;
}
