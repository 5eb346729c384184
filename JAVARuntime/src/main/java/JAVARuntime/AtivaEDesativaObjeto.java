package JAVARuntime;

/**
 * Each button press enables the object for tempoDeAtivacao seconds and then disables it. Presses
 * while it is enabled are ignored and do not restart the timer.
 */
public class AtivaEDesativaObjeto extends Component {

    // Variáveis públicas que podem ser configuradas no Java Editor
    public SUIButton botaoAtivar; // Botão para ativar o objeto
    public SpatialObject objetoParaAtivar; // Objeto que será ativado
    public float tempoDeAtivacao = 2f; // Tempo para desativar o objeto após ativação
    
    private float tempoAtual = 0f; // Tempo decorrido
    private boolean objetoAtivado = false; // Indica se o objeto está ativado

    @Override
    public void start() {
        // Certifique-se de que o objeto comece desativado
        objetoParaAtivar.setEnabled(false);
    }

    @Override
    public void repeat() {
        // Verifica se o botão de ativar foi pressionado
        if (botaoAtivar != null && botaoAtivar.isPressed() && !objetoAtivado) {
            // Ativa o objeto
            objetoParaAtivar.setEnabled(true);
            // This flag blocks re-triggering, so holding the button does not extend the active
            // time.
            objetoAtivado = true; // Marca como ativado
        }

        // Se o objeto foi ativado, atualiza o temporizador
        if (objetoAtivado) {
            tempoAtual += Math.bySecond(); // Incrementa o tempo atual pelo valor de segundo

            // Se o tempo atual for maior ou igual ao tempoDeAtivacao
            if (tempoAtual >= tempoDeAtivacao) {
                objetoParaAtivar.setEnabled(false); // Desativa o objeto
                objetoAtivado = false; // Marca como não ativado
                // Resetting here gives the next press a full tempoDeAtivacao again.
                tempoAtual = 0f; // Reinicia o tempo atual para o próximo ciclo
            }
        }
    }
}
