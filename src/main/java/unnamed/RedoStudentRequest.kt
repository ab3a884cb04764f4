/*
 * A student in a redo request, as the check detail lists the student.
 */
package unnamed

class RedoStudentRequest(
    val studentId: String?,
    val ownerId: String?,
    val roleId: String?,
    val groupName: String?,
    val groupId: String?
)
