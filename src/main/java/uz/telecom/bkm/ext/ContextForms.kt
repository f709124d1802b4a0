/*
 * Receiver-style wrappers: each passes its receiver as the first argument to the top-level
 * function of the same name and returns that function's result unchanged.
 */
package uz.telecom.bkm.ext

import android.content.Context
import android.view.ViewGroup

// The receiver forms in which callers also use the functions of Auth.kt, View.kt and Lang.kt.

fun Context.getPhoneNumber(): String = getPhoneNumber(this)
fun Context.setPhoneNumber(phoneNumber: String) = setPhoneNumber(this, phoneNumber)
fun Context.getToken(): String = getToken(this)
fun Context.setToken(token: String) = setToken(this, token)
fun Context.isAuth(): Boolean = isAuth(this)
fun Context.isPinSet(): Boolean = isPinSet(this)
fun Context.getPin(): String = getPin(this)
fun Context.setPin(pin: String) = setPin(this, pin)
fun Context.getTempPin(): String = getTempPin(this)
fun Context.setTempPin(pin: String) = setTempPin(this, pin)
/**
 * The only wrapper here whose receiver is a String rather than a Context.
 */
fun String.getSHA(): String = getSHA(this)
fun Context.animateView(viewGroup: ViewGroup) = animateView(this, viewGroup)
fun Context.getLang(): String = getLang(this)
/**
 * A null lang is passed through to setLang, which clears the saved language.
 */
fun Context.setLang(lang: String?) = setLang(this, lang)
fun Context.setLocale(lang: String?): Context = setLocale(this, lang)
