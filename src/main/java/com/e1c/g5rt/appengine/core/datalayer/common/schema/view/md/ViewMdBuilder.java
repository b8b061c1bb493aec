/*
 * Carries one view description plus an optional collection of view categories as runtime metadata.
 * Both are filled through the typed setters or setField. build checks that a view holder is
 * present, wraps the categories as an unmodifiable list and locks the object, which from then on
 * is the record itself. Equality and hashing go through build, so they throw when no view holder
 * was set and lock the builder otherwise.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md;

import com.e1c.g5rt.appengine.core.mdd.model.collections.MdCollection;
import com.e1c.g5rt.appengine.core.mdd.model.collections.MdCollections;
import com.e1c.g5rt.appengine.core.mdd.model.collections.MdList;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.Buildable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.ContentComparable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataFieldNotInitializedException;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataLockedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Метаданные {@code view}
 */

public final class ViewMdBuilder implements IViewMd, ContentComparable, Buildable {
    /**
     * Required: while this is null, build throws RtMetadataFieldNotInitializedException reporting
     * viewHolder.
     */
    private ViewMetadata viewHolder;
    /**
     * Null until categories are added or set; categories() then returns an empty list instead.
     */
    private MdCollection<IViewMd.ViewCategory> categories;
    private boolean _locked = false;
    private ViewMdBuilder() {
    
    }
    
    /**
     * Сохранить описание {@code view}
     *
     * @param viewHolder - Описание {@code view}
     */
    
    public ViewMdBuilder setViewHolder(ViewMetadata viewHolder) {
        // Throws once build has run; the holder is stored by reference.
        checkUnlocked();
        this.viewHolder = viewHolder;
        return this;
    }
    
    /**
     * Получить описание {@code view}
     *
     * @return Описание {@code view}
     */
    
    @Override
    public ViewMetadata getViewHolder() {
        return viewHolder;
    }
    
    /**
     * Добавить категории {@code view}
     *
     * @param c - Категории {@code view}
     */
    
    public ViewMdBuilder addAllCategories(Collection<IViewMd.ViewCategory> c) {
        checkUnlocked();
        // Categories accumulate across calls and keep duplicates, which matters for equality and
        // hashing.
        if (this.categories == null) {
            this.categories = MdCollections.wrapList(new ArrayList<>());
        }
        
        ((List<IViewMd.ViewCategory>) categories).addAll(c);
        return this;
    }
    
    /**
     * Получить категории {@code view}
     *
     * @return Категории {@code view}
     */
    
    @Override
    public MdCollection<IViewMd.ViewCategory> categories() {
        if (categories == null) {
            return MdList.empty();
        }
        return categories;
    }
    
    /**
     * Создать пустой объект {@code ViewMdBuilder}
     */
    
    public static ViewMdBuilder create() {
        return new ViewMdBuilder();
    }
    
    /**
     * Создать объект {@code ViewMdBuilder} по интерфейсу
     *
     * @param e Интерфейс {@code IViewMd}
     */
    
    public static ViewMdBuilder create(IViewMd e) {
        ViewMdBuilder builder = create();
        
        // The holder is shared with the source, while the categories are copied into a new list.
        // Adding categories here therefore leaves the source untouched, and an empty source yields
        // a non-null empty list.
        builder.viewHolder = e.getViewHolder();
        builder.categories = MdCollections.wrapList(new ArrayList<>(e.categories()));
        
        return builder;
    }
    
    
    public void rewrapCollections() {
        
    }

    public IViewMd build() {
        // Repeat calls return at once, so the holder check and the wrapping run only once.
        if (_locked) {
            return this;
        }
        
        if (this.viewHolder == null) {
            throw new RtMetadataFieldNotInitializedException("viewHolder");
        }
        if (this.categories != null) {
            // The cast needs categories to be an MdList, which addAllCategories and create always
            // store.
            this.categories = MdCollections.unmodifiableList((MdList<IViewMd.ViewCategory>) this.categories);
        }
        
        _locked = true;
        return this;
    }
    
    private void checkUnlocked() {
        if (_locked) {
            throw new RtMetadataLockedException();
        }
    }
    
    public void setField(String fieldName, Object value) {
        checkUnlocked();
        // The holder's key is the getter name getViewHolder, while the collection's key is the
        // plain name categories. A null holder is accepted here and rejected only at build.
        if (fieldName.equals("getViewHolder")) {
            viewHolder = (ViewMetadata)value;
            return;
        }
        if (fieldName.equals("categories")) {
            // An empty collection is stored as null, so it reads back as an empty list; a
            // non-empty one is kept as given.
            if (((MdCollection<IViewMd.ViewCategory>)value).isEmpty()) {
                categories = null;
                return;
            }
            categories = (MdCollection<IViewMd.ViewCategory>)value;
            return;
        }
        throw new IllegalArgumentException("Unknown field: " + fieldName);
    }
    
    @Override
    public boolean equals(Object other) {
        build();
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof IViewMd)) {
            return false;
        }
        IViewMd castedOther = (IViewMd)other;
        // Holders are compared with their own equals. The categories are then copied into
        // ArrayLists, so List equality decides by order and count whatever the collection classes;
        // one NOT_EXPORTED differs from two.
        if (!Objects.equals(getViewHolder(), castedOther.getViewHolder())) {
            return false;
        }
        return new ArrayList<>(categories()).equals(new ArrayList<>(castedOther.categories()));
    }
    
    @Override
    public boolean contentEquals(Object other) {
        // Applies the same test as equals.
        build();
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof IViewMd)) {
            return false;
        }
        IViewMd castedOther = (IViewMd)other;
        if (!Objects.equals(getViewHolder(), castedOther.getViewHolder())) {
            return false;
        }
        return new ArrayList<>(categories()).equals(new ArrayList<>(castedOther.categories()));
    }
    
    @Override
    public int hashCode() {
        build();
        // Seed 58, then each part times 31: a holder hashing to h with no categories gives 58 * 31
        // + h = 1798 + h.
        int result = 58;
        result = result * 31 + Objects.hashCode(getViewHolder());
        for (IViewMd.ViewCategory e : categories()) {
            result = result * 31 + Objects.hashCode(e);
        }
        
        return result;
    }
    
    @Override
    public int contentHashCode() {
        // Gives the same value as hashCode, consistent with contentEquals.
        build();
        int result = 58;
        result = result * 31 + Objects.hashCode(getViewHolder());
        for (IViewMd.ViewCategory e : categories()) {
            result = result * 31 + Objects.hashCode(e);
        }
        
        return result;
    }

    /**
     * Locks and returns the record; throws when the holder is missing.
     */
    public IRtMetadata toRtMetadata() {
        return build();
    }
}
