// Stand-in for the platform module datalayer.misc.
package com.e1c.g5.datalayer.misc

class TreeSqlValidationException(val diagnostic: String) : RuntimeException(diagnostic)
