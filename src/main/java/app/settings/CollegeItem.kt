package app.settings

/** A row of the college picker: the college as a School (id, name, abbr). */
typealias CollegeItem = School
