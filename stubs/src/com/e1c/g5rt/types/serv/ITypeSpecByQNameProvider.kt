// Stand-in for the platform module com.e1c.g5rt.types.
package com.e1c.g5rt.types.serv

/**
 * Finds type specifications by qualified name; handed on to view transformer factories.
 */
interface ITypeSpecByQNameProvider
