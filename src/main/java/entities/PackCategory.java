package entities;

import java.util.List;

/** A row of the PackCetogry table: one sticker pack of a category, mList its sticker image URLs. */
public class PackCategory {
    private int id;
    private String categoryName;
    private String packName;
    private List<String> mList;

    public PackCategory(int id, String categoryName, String packName, List<String> mList) {
        this.id = id;
        this.categoryName = categoryName;
        this.packName = packName;
        this.mList = mList;
    }

    public int getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPackName() {
        return packName;
    }

    public List<String> getMList() {
        return mList;
    }
}
