/*
 * Part of the stand-in server (see StandInServer): the state of one run, and the services that share it.
 * A service reaches another's members through these fields (e.g. world.soap for members and their cards).
 */
package standin;

public class World {

    /** Payment stand-in: every payment is answered unpaid unless a test sets this. */
    public boolean paid;

    public final BackendService backend = new BackendService(this);
    public final MosService mos = new MosService(this);
    public final SoapService soap = new SoapService(this);
    public final GiftService gift = new GiftService(this);
    public final WalletService wallet = new WalletService(this);
    public final EventService event = new EventService(this);
}
