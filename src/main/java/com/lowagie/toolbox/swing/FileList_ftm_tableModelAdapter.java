/*
 * Forwards every table model change event to the FileList it was built with, by calling that
 * list's ftm_tableChanged with the same event.
 */
package com.lowagie.toolbox.swing;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class FileList_ftm_tableModelAdapter implements TableModelListener {

    private FileList adaptee;

    FileList_ftm_tableModelAdapter(FileList adaptee) {
        this.adaptee = adaptee;
    }

    public void tableChanged(TableModelEvent e) {
        adaptee.ftm_tableChanged(e);
    }
}
