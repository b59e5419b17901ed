package dao;

import java.util.List;

import entities.PackCategory;

/** The sticker packs of each category (PackCetogry table). */
public abstract class PackCategoryDao {

    public abstract long insertPackCategory(PackCategory data);

    public abstract void deleteAllPackCategories();

    public abstract List<PackCategory> findByCategoryName(String category);
}
