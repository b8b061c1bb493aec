/*
 * Declares localizable messages whose Russian text comes from each method's @RuString annotation.
 * One implementation, created by LocalizableFactory when the companion is initialised, is shared
 * through getMessages.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5.i18n.Localizable
import com.e1c.g5.i18n.LocalizableFactory
import com.e1c.g5.i18n.RuString

@Localizable
interface IMessageList {

    /**
     * The {0} placeholder in the text is filled with the cycle argument.
     */
    @RuString("Обнаружен цикл в зависимостях: [{0}].")
    fun dependency_cycle_detected(cycle: String): String

    @RuString("Обращения к временным таблицам объявленным далее по тексту в рамках этого же метода не поддерживаются.")
    fun temp_table_forward_references_in_method_not_supported(): String

    @RuString("Обращения к временным таблицам из константных литералов объявленным далее по тексту в следующих константах или методах не поддерживаются.")
    fun temp_table_forward_references_in_const_not_supported(): String

    companion object {
        private val MESSAGES: IMessageList = LocalizableFactory.create(IMessageList::class.java)
        fun getMessages(): IMessageList {
            return MESSAGES
        }
    }
}
