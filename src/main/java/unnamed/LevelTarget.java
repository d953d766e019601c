package unnamed;

/** Receives the index of the option chosen in an options menu (through FeatureAdapter mode 21). */
public interface LevelTarget {
    void setLevel(int level);
}
