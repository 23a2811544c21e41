/*
 * Builds instances of JSONParsable types by reflection, calling the class's public constructor
 * that takes a single JSONObject. parse lets lookup and construction failures propagate, while
 * parseOrNull wraps it and turns any Exception into null.
 */
package com.syrato.kotlin.extensions.json

import org.json.JSONObject
import java.lang.reflect.Constructor

interface JSONParsable {

    companion object {
        
        fun <T : JSONParsable> parseOrNull(jsonObject: JSONObject?, clazz: Class<T>, checkJson: Boolean = false): T? {
            var result: T? = null
            // With checkJson false, a null jsonObject is still handed to the constructor, so
            // whether null yields an object is up to that class.
            if (checkJson && jsonObject == null) {
                return result
            }

            try  {
                result = parse(jsonObject, clazz)
            } catch(e:Exception) {

            }

            return result

        }

        @Throws(NoSuchMethodException::class)
        fun <T : JSONParsable> parse(jsonObject: JSONObject?, clazz: Class<T>): T  {
            try {
                return getJsonConstructor(clazz).newInstance(jsonObject)
            } catch(e:Exception) {
                throw e
            }
        }

        @Throws(NoSuchMethodException::class)
        private fun <T : JSONParsable> getJsonConstructor(clazz: Class<T>): Constructor<T> {
            return clazz.getConstructor(JSONObject::class.java) ?: throw NoSuchMethodException("constructor with JSONObject parameter not found")
        }
    }
    
}
