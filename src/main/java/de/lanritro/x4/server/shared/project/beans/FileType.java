/*
 * Project file types; schedule is the one the scheduler validator accepts.
 */
package de.lanritro.x4.server.shared.project.beans;

/**
 * The types of the files of a project.
 */
public enum FileType {
    schedule
}
