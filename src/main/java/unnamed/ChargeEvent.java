package unnamed;

/**
 * One charging event for the locker screen: 3000001 plugged in, 3000002 unplugged, 3000003 level or
 * state changed, with the battery state at that moment.
 */
public final class ChargeEvent {
    public final int type;
    public final BatteryInfo state;

    public ChargeEvent(int type, BatteryInfo state) {
        this.type = type;
        this.state = state;
    }
}
