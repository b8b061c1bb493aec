/*
 * Turns a list of field parameters into a read-only map with one entry per exact parameter class.
 * The init block runs four steps in a fixed order. buildParameterMap drops nulls and rejects
 * duplicates, and addDependantTypes turns parameters that imply a type, such as a string length,
 * into entries of the TypeSetParameter. checkRequiredParameters then demands a name and a type
 * set, and addDefaultParameters fills every missing optional class. After construction,
 * getParameter finds a stored instance for the name, the short name, the type set and every
 * defaulted class.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.base.BooleanG5Type
import com.e1c.g5rt.types.base.BytesG5Type
import com.e1c.g5rt.types.base.InstantG5Type
import com.e1c.g5rt.types.base.NumberG5Type
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.base.UuidG5Type
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import java.util.Arrays
import java.util.LinkedList

/**
 * View column metadata construction helper
 */
class FieldConstructorParameters(
    parameters: List<FieldConstructorParameter<*>?>,
) {
    /**
     * View column metadata construction helper
     *
     * @param parameters constructor parameters
     */
    constructor(vararg parameters: FieldConstructorParameter<*>) : this(Arrays.asList(*parameters))

    /**
     * Holds one entry per concrete parameter class. Init replaces it with an immutable copy, so
     * nothing can be added after construction.
     */
    private val parameterMap: MapWrapper

    /**
     * Returns parameter value
     *
     * @param parameterClass parameter type
     * @return parameter object
     */
    fun <T : FieldConstructorParameter<*>> getParameter(parameterClass: Class<T>): T {
        // Lookup is by exact class. NumberParameter has no default and may be absent, which is why
        // typeDomainOf checks hasParameter before reading it.
        return parameterMap.getParameter(parameterClass)
    }

    /**
     * Returns if parameter specified
     *
     * @param parameterClass parameter type
     * @return does contain parameter value
     */
    fun <T : FieldConstructorParameter<*>> hasParameter(parameterClass: Class<T>): Boolean {
        // Defaults count as present: hasParameter(StringLengthParameter::class.java) is true after
        // construction even when the caller gave no length.
        return parameterMap.containsParameter(parameterClass)
    }

    private fun buildParameterMap(list: List<FieldConstructorParameter<*>?>): MapWrapper {
        val result = MapWrapper(HashMap<Class<out FieldConstructorParameter<*>>, FieldConstructorParameter<*>>(list.size))
        for (parameter in list) {
            // && binds tighter than ||, so a null entry is skipped, and so is a null-valued
            // ShortNameParameter, which addDefaultParameters then derives from the name.
            // BooleanTypeParameter also has a null value but is kept, because it is not in
            // IGNORED_PARAMETERS.
            if (parameter == null || parameter.value == null && IGNORED_PARAMETERS.contains(parameter.javaClass)) {
                continue
            }
            // Entries lengthOf(10) and lengthOf(20), or the shared nullable() instance passed
            // twice, fail here.
            if (result.containsParameter(parameter.javaClass)) {
                throw IllegalArgumentException("Duplicate parameter class:" + parameter.javaClass)
            }
            result.putParameter(parameter)
        }
        return result
    }

    /**
     * For each DEPENDANT_TYPES key present, this collects its base type. If any type was found, it
     * appends the existing type set and replaces the old TypeSetParameter. Example: lengthOf(50)
     * with no type set yields a type set holding just the string type.
     */
    private fun addDependantTypes(workMap: MapWrapper) {
        val types: MutableList<IG5Type> = LinkedList()
        for ((key, value) in DEPENDANT_TYPES) {
            if (workMap.containsParameter(key)) {
                types.add(value)
            }
        }
        if (types.isNotEmpty()) {
            if (workMap.containsParameter(TypeSetParameter::class.java)) {
                val typeSet = workMap.getParameter(TypeSetParameter::class.java).value
                types.addAll(typeSet!!)
            }
            val newTypeSet = G5TypeSet.typeSet(types)
            // Overwrites under the same class key, so the duplicate rule of buildParameterMap does
            // not apply here.
            workMap.putParameter(TypeSetParameter(newTypeSet))
        }
    }

    /**
     * Checks NameParameter, then TypeSetParameter; the exception names the first missing class.
     */
    private fun checkRequiredParameters(workMap: MapWrapper) {
        for (requiredParameter in REQUIRED_PARAMETERS) {
            if (!workMap.containsParameter(requiredParameter)) {
                throw IllegalArgumentException("Required parameter not filled:" + requiredParameter)
            }
        }
    }

    /**
     * Must run after checkRequiredParameters, because the short-name default reads the
     * NameParameter that the check guarantees. Defaults fill only absent classes and never replace
     * a caller's value.
     */
    private fun addDefaultParameters(workMap: MapWrapper) {
        if (!workMap.containsParameter(ShortNameParameter::class.java)) {
            val nameParameter = workMap.getParameter(NameParameter::class.java)
            val shortName = nameParameter.value
            workMap.putParameter<ShortNameParameter>(ShortNameParameter(shortName!!))
        }
        // Runs after addDependantTypes, so the default string and bytes parameters, whose lengths
        // are null, add no types.
        for ((key, value) in DEFAULT_PARAMETER_VALUES) {
            if (!workMap.containsParameter(key)) {
                workMap.putParameter(value)
            }
        }
    }

    /**
     * put takes its key from parameter.javaClass, so a lookup needs the exact runtime class.
     */
    private class MapWrapper(val map: MutableMap<Class<out FieldConstructorParameter<*>>, FieldConstructorParameter<*>>) {
        fun <T : FieldConstructorParameter<*>> getParameter(parameterClass: Class<T>): T {
            return map[parameterClass] as T
        }

        fun <T : FieldConstructorParameter<*>> putParameter(parameter: T): T? {
            return map.put(parameter.javaClass, parameter) as T?
        }

        fun <T : FieldConstructorParameter<*>> containsParameter(parameterClass: Class<T>): Boolean {
            return map.containsKey(parameterClass)
        }
    }

    companion object {
        private val REQUIRED_PARAMETERS: ImmutableSet<Class<out FieldConstructorParameter<*>>> =
            ImmutableSet.of<Class<out FieldConstructorParameter<*>>>(NameParameter::class.java, TypeSetParameter::class.java)
        /**
         * ImmutableMap keeps builder order, so the collected types follow this order, ahead of any
         * explicit types.
         */
        private val DEPENDANT_TYPES = ImmutableMap.builder<Class<out FieldConstructorParameter<*>>, IG5Type>()
            .put(StringLengthParameter::class.java, StringG5Type.INSTANCE)
            .put(NumberParameter::class.java, NumberG5Type.INSTANCE)
            .put(BytesLengthParameter::class.java, BytesG5Type.INSTANCE)
            .put(BooleanTypeParameter::class.java, BooleanG5Type.INSTANCE)
            .put(InstantTypeParameter::class.java, InstantG5Type.INSTANCE)
            .put(UuidParameter::class.java, UuidG5Type.INSTANCE)
            .build()
        /**
         * Shared default instances: no string or bytes length, an empty expression, not nullable,
         * no default value and not an array.
         */
        private val DEFAULT_PARAMETER_VALUES: ImmutableMap<Class<out FieldConstructorParameter<*>>, FieldConstructorParameter<*>> =
            ImmutableMap.builder<Class<out FieldConstructorParameter<*>>, FieldConstructorParameter<*>>()
                .put(StringLengthParameter::class.java, StringLengthParameter())
                .put(BytesLengthParameter::class.java, BytesLengthParameter())
                .put(StringValueParameter::class.java, StringValueParameter(""))
                .put(NullableParameter::class.java, NullableParameter())
                .put(ValueParameter::class.java, ValueParameter(null))
                .put(BooleanFlagParameter::class.java, BooleanFlagParameter(false))
                .build()
        private val IGNORED_PARAMETERS =
            ImmutableSet.of<Class<out FieldConstructorParameter<*>>>(ShortNameParameter::class.java)
    }

    init {
        val paramMap: MapWrapper = buildParameterMap(parameters)
        addDependantTypes(paramMap)
        checkRequiredParameters(paramMap)
        addDefaultParameters(paramMap)
        this.parameterMap = MapWrapper(
            ImmutableMap.copyOf(paramMap.map)
        )
    }
}
