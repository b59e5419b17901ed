package utils;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.Pack;

/**
 * Holds the pack the user tapped on the Stickers page, and the index that came with it, for
 * StickerDetailsActivity.
 */
public final class PackSelectionStore {
    private static final PackSelectionStore INSTANCE = new PackSelectionStore();

    private Pack pack;
    private int position;

    private PackSelectionStore() {
    }

    public static PackSelectionStore getInstance() {
        return INSTANCE;
    }

    public Pack getPack() {
        return pack;
    }

    public void setPack(Pack pack) {
        this.pack = pack;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
