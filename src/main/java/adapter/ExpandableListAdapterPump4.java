package adapter;

/**
 * The type of the list adapter field that PumpPagerFragment3 and PumpPagerFragment4 declare.
 * Neither page builds or calls one, so the type has no members.
 */
public class ExpandableListAdapterPump4 {
}
