/*
 * A class a task was published to (from the task's publish list): class and publish ids, grade
 * and class names, and the students of a task given to single students. Kotlin for the named-argument constructor; the getters are plain functions as
 * callers call them.
 */
package unnamed

class ClassInfo(
    private val id: String? = null,
    private val publishId: String? = null,
    private val classId: String? = null,
    private val gradeName: String? = null,
    private val className: String? = null,
    private val students: List<NameItem>? = null,
) {
    fun getId(): String? = id

    fun getPublishId(): String? = publishId

    fun getClassId(): String? = classId

    fun getGradeName(): String? = gradeName

    fun getClassName(): String? = className

    fun getStudents(): List<NameItem>? = students
}
