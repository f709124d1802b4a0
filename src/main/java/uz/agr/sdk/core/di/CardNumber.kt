/*
 * Runtime qualifier that keys one binding among values of equal type.
 */
package uz.agr.sdk.core.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CardNumber
