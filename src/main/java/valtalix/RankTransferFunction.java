package valtalix;

//transfer function returning the inverse of the rank
public class RankTransferFunction implements TransferFunction {

    /**
     * Distance is ignored. Rank 1 gives 1.0 and rank 4 gives 0.25, while rank 0 gives Infinity.
     */
    @Override
    public double TF(int rank, double distance) {
        return 1.0 / rank;
    }
    
}
