/*
 * main builds a catalog view with the ViewFactory helpers and passes it to store, along with the
 * persistent-type view definition. store round-trips each view through the schema serializer. It
 * then writes two entries per view into one in-memory metadata provider: the view under its
 * main-view path, and a table index that refers to it by the same full-name key. A
 * MetadataViewProvider built over that provider then looks both views up by long name. main prints
 * each view's full name, followed by its fields and their type domains.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.example;

import com.e1c.g5.datalayer.misc.LongName;
import com.e1c.g5.datalayer.types.IReferenceType;
import com.e1c.g5.datalayer.types.misc.ShortNameUtil;
import com.e1c.g5.datalayer.views.INamedView;
import com.e1c.g5.datalayer.views.impl.FieldData;
import com.e1c.g5rt.appengine.core.datalayer.common.MetadataViewProvider;
import com.e1c.g5rt.appengine.core.datalayer.common.PersistentTypeViewDefinition;
import com.e1c.g5rt.appengine.core.datalayer.common.component.SchemaSerializerFactory;
import com.e1c.g5rt.appengine.core.datalayer.common.ix.ITableIndexMetadata;
import com.e1c.g5rt.appengine.core.datalayer.common.ix.TableWithMetadataIndexMetadataBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.SchemaViewMdKeys;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewMdFactory;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.IViewMdData;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMetadata;
import com.e1c.g5rt.appengine.core.rtmetadata.api.InMemoryRtMetadataProvider;
import com.e1c.g5rt.appengine.core.rtmetadata.serialization.spi.Serializer;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.base.TypeG5Type;
import com.e1c.g5rt.types.utils.Namespace;
import com.e1c.g5rt.types.utils.NamespaceTerm;
import com.e1c.g5rt.types.utils.NamespaceUtils;
import com.e1c.g5rt.types.utils.QName;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;
import com.e1c.g5rt.utils.common.Term;

import java.util.Set;

import static com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction.ViewFactory.*;

/**
 * Builds two views, saves them as runtime metadata with their table indexes, and finds them by name.
 */
public final class Example {

    public static void main(String[] args) {
        // A minimal reference type whose only behavior is its toString text. It serves as the type
        // set of the Ref field and as the item type of the catalog's table index.
        IReferenceType productRef = new IReferenceType() {
            @Override
            public String toString() {
                return "Products.Ref";
            }
        };
        // Ref is declared as the reference field. Description is both the presentation field and
        // the single sort field. indicesOf is called with no arguments.
        ViewMetadata products = createCatalogView(
            NamespaceUtils.STD_NAMESPACE_TERM,
            Term.term("Products", "Товары"),
            VisibilityScope.GLOBAL,
            referenceFieldOf("Ref"),
            presentationFieldOf("Description"),
            fieldsOf(
                fieldFromParameters(stdEnName("Ref"), typeSetOf(productRef)),
                fieldFromParameters(stdEnName("Description"), lengthOf(100)),
                fieldFromParameters(stdEnName("Price"), numberOf(10, 2))),
            indicesOf(),
            sortFieldsOf(ShortNameUtil.stdEnName("Description")));

        // The factory's result is cast to this serializer's type pair, hence the unchecked
        // suppression; the same serializer handles both views.
        @SuppressWarnings("unchecked")
        Serializer<ViewMetadata, IViewMdData> serializer =
            (Serializer<ViewMetadata, IViewMdData>) SchemaSerializerFactory.create().get();
        InMemoryRtMetadataProvider metadata = new InMemoryRtMetadataProvider();
        // The built-in view gets TypeG5Type.INSTANCE as its item type, and the catalog view gets
        // productRef.
        store(metadata, serializer, PersistentTypeViewDefinition.INSTANCE.getDefinition(), TypeG5Type.INSTANCE);
        store(metadata, serializer, products, productRef);

        MetadataViewProvider views = new MetadataViewProvider(metadata, Set.of(), Set.of());
        for (String name : new String[] {"sys::PersistentTypeIdentifiers", "Products"}) {
            // A null owner asks for a lookup outside any owning object; findView returns a
            // collection, so every match is printed.
            for (INamedView view : views.findView(null, LongName.fromString(name))) {
                System.out.println(view.getName().getFullName());
                for (FieldData field : view.getFields()) {
                    System.out.println("  " + field.getName().getFullName() + ": " + field.getTypeDomain());
                }
            }
        }
    }

    /** Saves the view through the serializer, then stores it as the main view of its type, with its table index. */
    private static void store(InMemoryRtMetadataProvider metadata, Serializer<ViewMetadata, IViewMdData> serializer,
            ViewMetadata view, IG5Type type) {
        IViewMdData data = serializer.serialize(view, new Serializer.SerializationServices() {});
        // Because of the serialize-then-deserialize pass, the stored view is the one rebuilt from
        // serialized data, not the object passed in.
        ViewMetadata loaded = serializer.deserialize(data, new Serializer.DeserializationServices() {});
        // The deserialized view's full name is the single key that both stored entries are derived
        // from.
        String key = loaded.getName().getFullName();
        metadata.put(SchemaViewMdKeys.mainViewPath(key), ViewMdFactory.create(loaded));

        String namespace = loaded.getName().getNamespace();
        // The table name is rebuilt from the view's namespace and plain name. The namespace string
        // also fills both parts of the NamespaceTerm in the index's own table name.
        QName tableName = new QName(new Namespace(namespace), loaded.getName().getNamePlain());
        metadata.put(ITableIndexMetadata.Companion.tableName(tableName), TableWithMetadataIndexMetadataBuilder.create()
            .setViewMdKey(key)
            .setTableName(QNames.create(NamespaceTerm.create(namespace, namespace), Term.term(tableName.getName())))
            .setItemType(type)
            .build());
    }
}
