/*
 * Turns struct descriptors held in runtime metadata into StructuralTypeMirrorBlueprint objects.
 * buildBlueprints lists every blueprint metadata object under the shared blueprint path and passes
 * each descriptor to buildBlueprint. buildBlueprint converts the fields in order through
 * buildField, which turns each facet of a field into restrictions through buildRestrictions.
 * Default values are not created while building: a field only gets a producer that calls the value
 * factory later. The object keeps no state, and every dependency is passed in by the caller.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.struct

import com.e1c.g5.datalayer.typemirrors.RestrictedDatePrecision
import com.e1c.g5.datalayer.typemirrors.RestrictedDateTimePrecision
import com.e1c.g5.datalayer.typemirrors.RestrictedDecimalLength
import com.e1c.g5.datalayer.typemirrors.RestrictedDecimalMaxValue
import com.e1c.g5.datalayer.typemirrors.RestrictedDecimalMinValue
import com.e1c.g5.datalayer.typemirrors.RestrictedStringLength
import com.e1c.g5.datalayer.typemirrors.RestrictedValue
import com.e1c.g5.datalayer.typemirrors.StructuralTypeFieldRestriction
import com.e1c.g5.datalayer.typemirrors.g5.StructuralTypeMirrorBlueprint
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md.StructDescriptor
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md.StructField
import com.e1c.g5rt.appengine.core.mdd.common.IValueFactory
import com.e1c.g5rt.appengine.core.mdd.common.facets.IDateFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.facets.IDateTimeFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.facets.INumberValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.facets.IRestrictDefaultValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.facets.IRestrictValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.facets.IStringValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.facets.IValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataProvider
import com.e1c.g5rt.types.facets.NumberValueFacet

object BlueprintFactory {

    @JvmStatic
    fun buildBlueprints(
        metadataProvider: IRtMetadataProvider,
        valueFactory: IValueFactory
    ): Map<StructuralTypeMirrorBlueprint, RtMetadataPath> {
        // Reads all blueprint metadata registered directly under the common path from
        // BlueprintKeys, typed as IStructuralTypeMirrorBlueprintMd.
        val keyMds = metadataProvider.getChildObjects(
            BlueprintKeys.BLUEPRINT_PATH,
            IStructuralTypeMirrorBlueprintMd::class.java)

        // The map is keyed by the built blueprint and holds the metadata path it came from. If two
        // built blueprints compare equal, the later path replaces the earlier one.
        val blueprintsByPath = HashMap<StructuralTypeMirrorBlueprint, RtMetadataPath>(keyMds.size)
        for (keyMd in keyMds) {
            val path = keyMd.path()
            val md = keyMd.metadata()

            val blueprint = md.blueprint()
            val g5Blueprint = buildBlueprint(blueprint, valueFactory)
            blueprintsByPath.put(g5Blueprint, path)
        }

        return blueprintsByPath
    }

    @JvmStatic
    fun buildBlueprint(
        blueprintMd: StructDescriptor,
        valueFactory: IValueFactory
    ): StructuralTypeMirrorBlueprint {
        // The type and view name are copied from the descriptor unchanged, and the fields keep
        // their descriptor order.
        return StructuralTypeMirrorBlueprint(
            blueprintMd.type,
            buildFields(blueprintMd.fields, valueFactory),
            blueprintMd.viewName,
            emptyList())
    }

    private fun buildFields(
        fieldsMd: List<StructField>,
        valueFactory: IValueFactory
    ): List<StructuralTypeMirrorBlueprint.Field> {
        return fieldsMd.map { buildField(it, valueFactory) }
    }

    private fun buildField(
        fieldMd: StructField,
        valueFactory: IValueFactory
    ): StructuralTypeMirrorBlueprint.Field {
        // A field with no default value gets a null producer. Otherwise the lambda calls
        // createValue each time it is invoked, not once here.
        val defaultValueProducer = if (fieldMd.defaultValue == null)
            null
        else
            ({ valueFactory.createValue(fieldMd.defaultValue) })
        // flatMap is used because one facet can yield several restrictions: a number facet gives
        // one to three. The field's type domain is passed along so numeric bounds can be compared
        // with the limits of the type.
        val restrictions = fieldMd.restrictions.flatMap { buildRestrictions(fieldMd.typeDomain, valueFactory, it) }

        return StructuralTypeMirrorBlueprint.Field(
            fieldMd.name,
            fieldMd.nameRu,
            fieldMd.typeDomain,
            restrictions,
            defaultValueProducer)
    }

    private fun buildRestrictions(
        fieldTypeDomain: TypeDomain,
        valueFactory: IValueFactory,
        restrictionMd: IValueFacetRtMetadata
    ): List<StructuralTypeFieldRestriction> {
        // The first matching branch wins, so a facet object that implements several of these
        // interfaces is handled only by the earliest one. A facet of any other class fails with an
        // IllegalStateException.
        return when (restrictionMd) {
            is IRestrictValueFacetRtMetadata -> listOf<StructuralTypeFieldRestriction>(
                RestrictedValue(valueFactory.createValue(restrictionMd.restrictedValue())))

            is IStringValueFacetRtMetadata -> listOf<StructuralTypeFieldRestriction>(
                RestrictedStringLength(restrictionMd.lengthControl()))

            is IDateTimeFacetRtMetadata -> listOf<StructuralTypeFieldRestriction>(
                RestrictedDateTimePrecision(restrictionMd.precision(), restrictionMd.precisionControl()))

            is IDateFacetRtMetadata -> listOf<StructuralTypeFieldRestriction>(
                RestrictedDatePrecision(restrictionMd.precision(), restrictionMd.precisionControl()))

            is IRestrictDefaultValueFacetRtMetadata -> listOf<StructuralTypeFieldRestriction>(
                RestrictedValue(valueFactory.createValue(restrictionMd.defaultValue())))

            is INumberValueFacetRtMetadata -> {
                // A number facet always yields a length restriction, then at most one max and one
                // min restriction.
                val result = mutableListOf<StructuralTypeFieldRestriction>()
                result.add(RestrictedDecimalLength(restrictionMd.precisionControl()))

                // Проверяем, размер числа на соответствие Тип-Значению.
                // Клиент не должен создать дефолтное, или разрешенное значение большим, чем его тип
                if (restrictionMd.maxValue() != null &&
                        restrictionMd.maxValue() < NumberValueFacet.getMaxValueForPrecision(
                            fieldTypeDomain.numberQualifier().getIntegerPartLength(),
                            fieldTypeDomain.numberQualifier().getFractionalPartLength())) {
                    // The max bound is kept only if it is strictly below the largest value that
                    // the field's integer and fractional lengths allow. For a type limit M, a
                    // maxValue equal to M adds nothing, since the type already enforces it, while
                    // any value below M adds a restriction.
                    result.add(RestrictedDecimalMaxValue(restrictionMd.maxValue(), restrictionMd.limitValuesControl()))
                }
                if (restrictionMd.minValue() != null &&
                        restrictionMd.minValue() > NumberValueFacet.getMaxValueForPrecision(
                            fieldTypeDomain.numberQualifier().getIntegerPartLength(),
                            fieldTypeDomain.numberQualifier().getFractionalPartLength()).negate()) {
                    // The min bound is compared with the negated type limit, so the same check
                    // applies to negative values. The max and min restrictions share the one
                    // limitValuesControl flag.
                    result.add(RestrictedDecimalMinValue(restrictionMd.minValue(), restrictionMd.limitValuesControl()))
                }

                result
            }

            else -> error("Unknown facet metadata class ${restrictionMd.javaClass}")
        }
    }

}
