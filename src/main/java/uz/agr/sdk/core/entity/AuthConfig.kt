/*
 * Bundles serviceId, serviceSecret and sdkKey as read-only strings without any validation.
 */
package uz.agr.sdk.core.entity

class AuthConfig(val serviceId: String, val serviceSecret: String, val sdkKey: String)
