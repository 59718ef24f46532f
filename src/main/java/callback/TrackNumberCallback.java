package callback;

import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.ReturnBean;

import java.util.List;

/**
 * Takes the replies of TrackNumberService: the batches a chase plan runs over, and a chase placed.
 */
public interface TrackNumberCallback {

    /** The batches from the one asked for on, with the lottery and the request's tag. */
    void b(List<CurrentBatchCodeBean> batches, String lotNo, String tag);

    /** The chase placed (its result holds id and orderMessage), with the command and the tag. */
    void a(String command, ReturnBean reply, String tag);
}
