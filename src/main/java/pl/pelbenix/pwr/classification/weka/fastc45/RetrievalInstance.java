package pl.pelbenix.pwr.classification.weka.fastc45;

import weka.core.Instance;

/**
 * Special Instance that also keeps an object that can help its owner
 * with identifying which instance it is.
 */
public class RetrievalInstance extends Instance {

    private static final long serialVersionUID = -239848681325759687L;
    public Object tag;

    public RetrievalInstance(int value) {
        super(value);
    }

    public RetrievalInstance(Instance inst) {
        super(inst);
    }

    /**
     * Dataset and tag are set after construction so the copy keeps both; the tag object is shared,
     * not cloned.
     */
    public Instance copy() {
        RetrievalInstance result = new RetrievalInstance(this);
        result.m_Dataset = this.m_Dataset;
        result.tag = this.tag;
        return result;
    }
}
