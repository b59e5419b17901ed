package utils;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.Pack;

/**
 * Holds the pack the user tapped on the Stickers page, and the color index of its card, for
 * StickerDetailsActivity.
 */
public final class PackSelectionStore {
    private static final PackSelectionStore INSTANCE = new PackSelectionStore();

    private Pack pack;
    private int colorIndex;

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

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }
}
