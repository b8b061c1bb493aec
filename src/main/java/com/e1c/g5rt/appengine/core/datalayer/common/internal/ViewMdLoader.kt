/*
 * Reads one view's metadata from a versioned stream and picks the concrete view class by which
 * optional sections are present. Fields, names, visibility and short names are read first, then
 * the extended, default selection and virtual table sections, each parsed by its own data class
 * against the same reader. The version decides both where short names sit and which sections
 * exist, and the order of reads must follow the stream exactly.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.misc.metadata.MetadataLoader
import com.e1c.g5.datalayer.misc.metadata.MetadataReader
import com.e1c.g5rt.appengine.core.datalayer.common.internal.support.ViewFieldLoader
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.BaseViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.SortedViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.TableViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.TempTableViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.FieldMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.virtual.VirtualView
import com.e1c.g5rt.types.utils.VisibilityScope

object ViewMdLoader : MetadataLoader<ViewMetadata, ViewMdVersion>(ViewMdVersion::class.java) {
    override fun MetadataReader.load(version: ViewMdVersion): ViewMetadata {
        val fields = mutableListOf<FieldMetadata>()
        // The field list is read as one nested iterable, and each of its elements is itself an
        // iterable handed to ViewFieldLoader.
        val fieldReader = MetadataReader(iterableAsIs.iterator())
        while (fieldReader.hasNext()) {
            fields += ViewFieldLoader.loadFromIterable(fieldReader.iterableAsIs)
        }
        val name = longName
        val ownName = longName
        // Views older than VER5 carry no scope in the stream and are treated as global.
        val visibilityScope = if (version < ViewMdVersion.VER5) VisibilityScope.GLOBAL else this.visibilityScope
        val shortNamesBeforeExtended = if (version < ViewMdVersion.VER2) null else {
            val shortNameList = mutableSetOf<ShortName>()
            val shortNameReader = MetadataReader(iterableAsIs.iterator())
            while (shortNameReader.hasNext()) {
                shortNameList += shortNameReader.shortName
            }
            shortNameList
        }
        val extendedData = getConditional { ViewExtendedData(version, this@load) }
        // From VER2 on, short names come before the extended section; before that they live inside
        // it. For example, a VER1 view with an extended section takes its names from that section,
        // and one without gets an empty set; checkNotNull guards that the chosen source was
        // actually read.
        val shortNames = when {
            version >= ViewMdVersion.VER2 -> checkNotNull(shortNamesBeforeExtended)
            extendedData != null -> checkNotNull(extendedData.shortNames)
            else -> emptySet()
        }
        val defaultSelectionData = getConditional { ViewDefinitionData(this@load, version) }
        // Virtual table sections exist only from VER2 on.
        val virtualTablesData =
            if (version < ViewMdVersion.VER2) null else getConditional { VirtualTablesData(this@load) }
        // The kind of view depends on which optional sections are present
        return when {
            // Cases are checked top down: an extended section with a default selection wins,
            // yielding a sorted view when a presentation field is named and a table view
            // otherwise, and any temp-table section goes unused here.
            extendedData != null && defaultSelectionData != null -> {
                if (defaultSelectionData.presentationFieldName != null) {
                    SortedViewMetadata(
                        name,
                        ownName,
                        visibilityScope,
                        fields,
                        extendedData.indexes,
                        defaultSelectionData.name,
                        defaultSelectionData.presentationFieldName,
                        defaultSelectionData.sortFields
                    )
                } else {
                    TableViewMetadata(
                        name,
                        ownName,
                        visibilityScope,
                        fields,
                        shortNames,
                        defaultSelectionData.name,
                        extendedData.indexes
                    )
                }
            }
            // With only an extended section, a temp-table section makes a temp-table view;
            // otherwise a base view keeps the extended indexes.
            extendedData != null -> {
                if (extendedData.tempTable != null) {
                    TempTableViewMetadata(
                        extendedData.tempTable.ownName,
                        name,
                        ownName,
                        visibilityScope,
                        fields,
                        extendedData.tempTable.isEnabled
                    )
                } else {
                    BaseViewMetadata(
                        name,
                        ownName,
                        visibilityScope,
                        fields,
                        shortNames,
                        extendedData.indexes
                    )
                }
            }
            // Reached only without an extended section; a default selection without virtual tables
            // falls through to the base view below.
            virtualTablesData != null && defaultSelectionData != null -> {
                VirtualView(
                    name,
                    ownName,
                    visibilityScope,
                    fields,
                    shortNames,
                    defaultSelectionData.name,
                    virtualTablesData.virtualTables
                )
            }
            else -> {
                BaseViewMetadata(
                    name,
                    ownName,
                    visibilityScope,
                    fields,
                    shortNames,
                    emptyList()
                )
            }
        }
    }
}
