/*
 * Names the type of a function that takes nothing and returns a T.
 */
package unnamed

typealias Action<T> = () -> T
